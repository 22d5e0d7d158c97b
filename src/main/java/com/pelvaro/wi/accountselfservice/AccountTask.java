package com.pelvaro.wi.accountselfservice;

/**
 * This class represents a task that can be performed inside account self
 * service (e.g., password reset). This class cannot be inherited.
 */
public final class AccountTask
{
    /**
     * Initializes a new instance of the AccountTask class.
     * This constructor is private so that no code, other than this class,
     * can instantiate an instance of this class.
     * 
     * @param name the name of the account task
     */
    private AccountTask(String name)
    {
        // Only the two constants below ever exist, because the constructor is private, so tasks
        // can be compared with ==.
        m_name = name;
    }

    /**
     * Gets a string representation of this AccountTask.
     * The string returned is of the form: name.
     *
     * @return A string describing this object.
     */
    public String toString()
    {
        // The name is also the key that fromString accepts, so changing a constant's string
        // changes what parses.
        return m_name;
    }

    /**
     * Creates an AccountTask from a given string.
     * If the string does not represent a valid
     * AccountTask, then null is returned.
     * 
     * @param name the name of the task to create
     * @return the corresponding AccountTask
     */
    public static final AccountTask fromString(String name)
    {
        // Matching ignores case, so "passwordreset" yields PASSWORD_RESET. A null name matches
        // nothing, because equalsIgnoreCase returns false for null.
        if (AccountTask.PASSWORD_RESET.toString().equalsIgnoreCase(name))
        {
            return AccountTask.PASSWORD_RESET;
        }
        else if (AccountTask.ACCOUNT_UNLOCK.toString().equalsIgnoreCase(name))
        {
            return AccountTask.ACCOUNT_UNLOCK;
        }
        else
        {
            // Unknown or null names give null rather than an exception, so callers must check the
            // result.
            return null;
        }
    }

    /** Represents the object's name. */
    private String m_name = null;

    /** Task for reseting a password. */
    public static final AccountTask PASSWORD_RESET = new AccountTask("PasswordReset");

    /** Task for unlocking an account. */
    public static final AccountTask ACCOUNT_UNLOCK = new AccountTask("AccountUnlock");
}
