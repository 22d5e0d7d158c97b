/*
 * Hands out one dynamic proxy per key that implements every given interface, and lets the real
 * target for that key be set separately with put. get creates the proxy on first use and caches
 * it. put checks that the value implements each interface and stores it as that key's reference.
 * Each proxy call looks up the current reference for its key and forwards to it, so put may come
 * before or after get and may replace the target.
 */
package com.pelvaro.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Factory for creating Map entries that implement of one or more 
 * interfaces on demand.
 */ 
public class ProxyMap
{
    /**
     * A set, so a repeated interface in the constructor array is stored once.
     */
    private final Set interfaces = new HashSet();
    private final Map proxies = new HashMap();
    private final Map references = new HashMap();
    /**
     * Built once over the live key sets of both maps, so it always shows the keys that have a
     * proxy but no reference yet.
     */
    private final Set missingReferences;

    public ProxyMap( Class[] interfaces )
    {
        Validators.assertNotNull(interfaces);
        
        for ( int i=0; i < interfaces.length; i++ )
        {
            Validators.assertNotNull(interfaces);
            if ( !interfaces[i].isInterface() )
            {
                throw new IllegalArgumentException("Class " + interfaces[i].getName() + " is not an interface");
            }
        }
        this.interfaces.addAll(Arrays.asList(interfaces));
        
        this.missingReferences = new DifferenceSet( this.proxies.keySet(), this.references.keySet() );
                
    }
        
    public Object get( Object key )
    {
        if ( !this.proxies.containsKey(key) )
        {
            // The proxy is made with this class's loader, so each interface must be visible from
            // it.
            this.proxies.put(key, Proxy.newProxyInstance(
                    this.getClass().getClassLoader(),
                    (Class[])this.interfaces.toArray(new Class[0]),
                    new InnerInvocationHandler(key)));
        }
        return this.proxies.get(key);
    }

    /**
     * Sets the reference value for the given key.
     * @param key The keyto be associated with the given value.
     * @param value The reference value to be passed to the proxy handler.
     */    
    public void put( Object key, Object value  )
    {
        for ( Iterator it = this.interfaces.iterator(); it.hasNext(); )
        {
            Class i = (Class)it.next();
            if ( !i.isInstance(value) )
            {
                throw new IllegalArgumentException("value parameter does not implement the " + i.getName() + " interface" );
            }
        }
        this.references.put(key, value);
    }
    
    /**
     * Returns the keys from this.get(Object key) on which no reference
     * has been set.
     */
    public Set getMissingReferences()
    {
        return this.missingReferences;
    }
        
    private class InnerInvocationHandler implements InvocationHandler
    {
        private final Object key;
        
        public InnerInvocationHandler(Object key)
        {
            this.key = key;
        }
        
        public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable 
        {
            // Read at call time rather than when the proxy was made, so a later put redirects
            // proxies already handed out.
            Object target = references.get(key);
            if ( target == null )
            {
                throw new IllegalStateException("The invocation target does not exist");
            }
            
            try 
            {
                return method.invoke(target, arguments);
            }
            catch ( IllegalAccessException e )
            {
                IllegalStateException ise = new IllegalStateException("The method could not be invoked because access was denied");
                ise.initCause(e);
                throw ise;
            }
            catch ( InvocationTargetException e )
            {
                // Rethrows the target's own exception, so callers see what a direct call on the
                // target would have thrown.
                throw e.getTargetException();
            }
        }
    }

}
