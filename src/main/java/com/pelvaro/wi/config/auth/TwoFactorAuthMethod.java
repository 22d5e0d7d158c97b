package com.pelvaro.wi.config.auth;

/**
 * Base for second-factor methods, identified here only by name. Subclasses pass a fixed name.
 */
public class TwoFactorAuthMethod
{

    /**
     * Construct this 2nd level 2-factor auth method object with the specified
     * name. A null name is stored as the empty string.
     *
     * @param name The name of the 2-factor method
     */
    public TwoFactorAuthMethod(String name)
    {
        if (name == null)
        {
            name = "";
        }
        // name is never null after construction, so equals and hashCode use it without checks.
        this.name = name;
    }

    /**
     * Get the name of the 2nd level 2-factor authentication that we are to
     * use, such as "RADIUS", "SecurID" or "SafeWord".
     *
     * @return The name of the 2-factor method.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Test equality of two TwoFactorAuthMethod objects
     */
    public boolean equals(Object o)
    {
        boolean e = false;
        if (o instanceof TwoFactorAuthMethod)
        {
            TwoFactorAuthMethod that = (TwoFactorAuthMethod) o;
            // Exact, case-sensitive name match that ignores the runtime class, so any two
            // instances with the same name compare equal here.
            if (this.name.equals(that.getName()))
            {
                e = true;
            }
        }
        return e;
    }

    public int hashCode()
    {
        return this.name.hashCode();
    }

    /**
     * Internal data members
     */
    private String name = "";
}
