/*
 * Represents pass-through sign-in; it adds no state, so equality comes from AuthMethod and the
 * hash is the AuthMethod hash XORed with a fixed constant.
 */
package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.MPSAuthType;

public final class IntegratedAuth extends AuthMethod
{
    public IntegratedAuth()
    {
        super(MPSAuthType.PASSTHROUGH, null);
    }

    public boolean equals(Object o)
    {
        return o instanceof IntegratedAuth && super.equals(o);
    }

    public int hashCode()
    {
        return 0x1bb6a9d2 ^ super.hashCode();
    }
}
