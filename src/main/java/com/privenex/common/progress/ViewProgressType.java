/*
 * View-side progress types. Each constant maps to PhDefaultViewProgress, whose setProgress
 * switches on the constant to choose labels and cancel behaviour, and getName returns the
 * constant's name.
 */
package com.privenex.common.progress;

public enum ViewProgressType implements ProgressFactory.ProgressType
{
    OPEN ( PhDefaultViewProgress.class ),
    SAVE ( PhDefaultViewProgress.class ),
    SEARCH ( PhDefaultViewProgress.class ),
    PDF_EXPORT ( PhDefaultViewProgress.class ),
    SHEET( PhDefaultViewProgress.class );
        
    private Class targetClass;
    
    ViewProgressType( Class targetClass )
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
