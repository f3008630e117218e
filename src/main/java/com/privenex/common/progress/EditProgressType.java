/*
 * Edit-side progress type: its only constant, AUTO_SAVE, maps to PhDefaultEditProgress for
 * ProgressFactory to instantiate, and getName returns the constant's name.
 */
package com.privenex.common.progress;

public enum EditProgressType implements ProgressFactory.ProgressType
{
    AUTO_SAVE ( PhDefaultEditProgress.class );
        
    private Class targetClass;
    
    EditProgressType( Class targetClass )
    {
        this.targetClass = targetClass;
    }
    
    @Override
    public String getName()
    {
        return this.toString();
    }
    
    @Override
    public Class getProgressClass()
    {
        return targetClass;
    }
}
