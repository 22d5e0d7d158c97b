package com.pelvaro.wi.util;

import com.pelvaro.wi.config.IntermediateSessionConfiguration;
import com.pelvaro.wi.config.WIConfiguration;
import com.pelvaro.wing.config.MPSConnectionConfig;
import com.pelvaro.wing.config.MPSFarmConfig;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

public class GlobalDataUpdateUtil 
{
    private GlobalDataUpdateUtil()
    {
        //disallow the creation of the instances
    }
    
    /**
     * Builds a new IntermediateSessionConfiguration on every call. Farms are reduced to a map of
     * farm name to host names, and nothing else from the farm configs is carried over.
     */
    public static IntermediateSessionConfiguration updateIntermediateSessionConfig(WIConfiguration config)
    {
        IntermediateSessionConfiguration sessionConfig = new IntermediateSessionConfiguration();

        // update the authentication configuration.
        sessionConfig.setAuthenticationConfiguration(config.getAuthenticationConfiguration());
        
        // update the farm data structure
        sessionConfig.setFarmConfiguration(convertFarmsToHashtable(config.getMPSFarmConfigs()));

        // Recovery farms are converted the same way but kept in their own table, separate from the
        // primary farms.
        sessionConfig.setRecoveryFarmConfiguration(convertFarmsToHashtable(config.getRecoveryMPSFarmConfigs()));
        
        //update the farm group  data structure
        Hashtable farmgroups = new Hashtable();
        // Farm groups are copied into a fresh Hashtable, so later changes to the config's map do
        // not reach the session config. Hashtable rejects null keys and values, so a null in the
        // source map makes putAll throw NullPointerException.
        farmgroups.putAll(config.getFarmGroups());
        sessionConfig.setFarmGroupsConfiguration(farmgroups);
        
        return sessionConfig;
    }
    
    /**
     * Converts a collection of MPSFarmConfig objects into a Hashtable
     * mapping each farm name to the set of host names of its MPSConnectionConfigs.
     */
    private static Hashtable convertFarmsToHashtable(Collection farms)
    {
        Hashtable farmOut = new Hashtable();

        for (Iterator it = farms.iterator(); it.hasNext();){
            MPSFarmConfig config = (MPSFarmConfig) it.next();
            Iterator it2 = config.getConnections().iterator();
            HashSet set = new HashSet();
            while (it2.hasNext()) {
                MPSConnectionConfig con = (MPSConnectionConfig) it2.next();
                // Only the host is kept, so connections that differ only by port collapse into one
                // entry.
                set.add(con.getAddress().getHost());
            }
            // A farm with no connections maps to an empty set. A repeated farm name overwrites the
            // earlier entry.
            farmOut.put(config.getName(), set);
        }

        return farmOut;
    }
}
