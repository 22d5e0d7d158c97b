/*
 * Adds a boolean result to Answer, kept apart from the inherited string value and never derived
 * from it.
 */
package com.pelvaro.deployment.question;

public class BooleanAnswer extends Answer
{
    protected boolean result;

    public boolean getResult()
    {
        return result;
    }

    public void setResult(boolean result)
    {
        this.result = result;
    }
}
