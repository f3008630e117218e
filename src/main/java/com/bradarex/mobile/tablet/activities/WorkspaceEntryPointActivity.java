/*
 * Entry point that supplies its own condition list and callback to the base entry-point activity:
 * an IntentUriCondition built from the launch intent is placed ahead of the base class's default
 * conditions, and a WorkspaceAccountRequest built from this activity and its intent receives the
 * outcome.
 */
package com.bradarex.mobile.tablet.activities;

import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mobile.condition.IntentUriCondition;
import com.bradarex.mobile.tablet.activities.workspace.WorkspaceAccountRequest;

import java.util.ArrayList;

public class WorkspaceEntryPointActivity extends AbstractWorkspaceEntrypointActivity
{
    @Override
    public ConditionCallback getCallback() {
        return new WorkspaceAccountRequest(this, getIntent());
    }

    @Override
    public ArrayList<Condition> createDefaultTasks() {
        ArrayList<Condition> tasks = new ArrayList<>();
        tasks.add(new IntentUriCondition(getIntent()));

        tasks.addAll(super.createDefaultTasks());

        return tasks;
    }

}
