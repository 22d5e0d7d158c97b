/*
 * Represents smart card sign-in under the SMARTCARD type; it has no state of its own, so equality
 * comes from AuthMethod and the hash is the AuthMethod hash XORed with a fixed constant.
 */
package com.pelvaro.wi.config.auth;

import com.pelvaro.wi.types.MPSAuthType;

/**
 * Smart Card authentication.
 */
public final class SmartCardAuth extends AuthMethod
{
    public SmartCardAuth()
    {
        super(MPSAuthType.SMARTCARD, null);
    }

    public boolean equals(Object o)
    {
        return o instanceof SmartCardAuth && super.equals(o);
    }

    public int hashCode()
    {
        return 0x91a24a91 ^ super.hashCode();
    }
}
