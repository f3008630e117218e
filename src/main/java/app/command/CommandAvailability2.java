/*
 * Sets command states by one rule: getCommandState turns isCommandAllowed into ENABLED or
 * DISABLED, and isCommandAllowed ties eleven restricted ids to the inherited selection's isDml
 * result. The init overrides create an empty map and set, and checkDisabled reports ENABLED for
 * every name.
 */
package app.command;

import app.docview.EditorContext;
import command.CommandIds;
import command.DocInfo;
import command.ItemStatus;

import java.util.HashMap;
import java.util.HashSet;

public class CommandAvailability2 extends CommandAvailability {
    public CommandAvailability2(EditorContext context, DocInfo docInfo){
        super(context, docInfo);
    }

    /**
     * Any id outside the restricted list yields ENABLED.
     */
    @Override
    public ItemStatus getCommandState(String command){
        if(!isCommandAllowed(command)){
            return ItemStatus.DISABLED;
        }else{
            return ItemStatus.ENABLED;
        }
    }    

    @Override
    void initCommands(){
        this.entries = new HashMap<>();
    }

    /**
     * Returns ENABLED for every name without consulting disabledNames.
     */
    @Override
    public ItemStatus checkDisabled(String commandName){
        return ItemStatus.ENABLED;
    }

    @Override
    void initDisabledSet(){
        this.disabledNames = new HashSet<>();
    }

    // 아래 명령들은 조건을 만족할 때만 허용하고, 나머지는 항상 허용함
    @Override
    protected boolean isCommandAllowed(String command){
        // Starts true so every unlisted command passes.
        boolean isAllowed = true;
        // A null command throws NullPointerException here, since equals is called on it.
        if(   command.equals(CommandIds.RESTRICTED_COMMAND_5)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_11)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_10)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_1)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_2)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_3)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_4)

            ||command.equals(CommandIds.RESTRICTED_COMMAND_6)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_7)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_8)
            ||command.equals(CommandIds.RESTRICTED_COMMAND_9)
            ){
            // Example: RESTRICTED_COMMAND_3 with a non-DML selection gives false, so
            // getCommandState returns DISABLED.
            isAllowed = this.selection.isDml();
        }

        return isAllowed;
    }    
}
