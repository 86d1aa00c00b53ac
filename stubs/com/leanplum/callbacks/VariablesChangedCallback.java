// Stand-in for Leanplum's callback told when the variables have changed (or loaded).
package com.leanplum.callbacks;

public abstract class VariablesChangedCallback
{
    public abstract void variablesChanged();
}
