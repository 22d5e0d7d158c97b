/*
 * Caches, per farm, a copy of the configured group names and the SIDs those names resolve to, then
 * matches a token's group SIDs against them to find its home farms. update stores the converter,
 * snapshots the configuration and resolves names through that converter; getHomeFarmBindings only
 * reads the resulting maps, or retries the resolution if the last one failed. Both public methods
 * are synchronized on the instance, so the four maps, the converter and the haveAllSids flag are
 * never touched by two of them at once. Before the first update every map is empty, so no bindings
 * are returned.
 */
package com.pelvaro.wi.util;

import com.pelvaro.authentication.tokens.SIDBasedToken;
import com.pelvaro.wi.WIException;
import com.pelvaro.wing.AccountFormatConverter;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.types.AccountInfoType;
import com.pelvaro.wing.types.AccountInformation;
import com.pelvaro.wing.types.FullAccountInfo;
import com.pelvaro.wing.webpn.FarmBinding;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the farm to group mapping configuration in step with the group SIDs,
 * and finds the home farms of a user from its group SIDs.
 */
public class RoamingUserManager 
{
    private Map farmToGroupNamesMap = new HashMap();
    private Map farmToGroupSidsMap = new HashMap();
    private Map groupNameToSidMap = new HashMap();
    /**
     * True only after constructFarmToGroupSidsMap has finished without throwing; update clears it
     * first, so a failed resolution leaves it false and the next getHomeFarmBindings call retries.
     */
    private boolean haveAllSids = false;
    private AccountFormatConverter accountFormatConverter = null;

    /**
     * Flattens the group names of every farm; a name shared by several farms appears once.
     */
    private Set fetchUniqueGroupNames() 
    {
        Set uniqueGroupNames = new HashSet();
        Collection groupNames = farmToGroupNamesMap.values();
        for (Iterator iter = groupNames.iterator(); iter.hasNext();) {
            Set group = (Set) iter.next();
            uniqueGroupNames.addAll(group);
        }
        return uniqueGroupNames;
    }

    /**
     * Builds the SAM-format lookup keys that updateGroupNameToSidMap passes to the converter.
     */
    private Set fetchUniqueGroupInfos()
    {
        Set uniqueGroupInfos = new HashSet();
        Collection groupNames = farmToGroupNamesMap.values();
        for (Iterator iter = groupNames.iterator(); iter.hasNext();) {
            Set group = (Set) iter.next();
            for(Iterator groupIter=group.iterator();groupIter.hasNext();){
                String groupName = (String)groupIter.next();
                uniqueGroupInfos.add(new AccountInformation(groupName, AccountInfoType.SAM));
            }
        }
        return uniqueGroupInfos;
    }
    
    private void updateFarmToGroupNamesFromConfig(Map currentConfig)
    {
        farmToGroupNamesMap.clear();
        Set entries = currentConfig.entrySet();
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String farmName = (String) entry.getKey();
            // Each set is copied, so isUpdateRequired compares against this stored snapshot rather
            // than against the caller's own set object.
            Set groupNames = new HashSet();
            groupNames.addAll((Set)entry.getValue());
            farmToGroupNamesMap.put(farmName, groupNames);
        }
    }

    private void updateGroupNameToSidMap() throws WIException 
    {
        Set groupNames = fetchUniqueGroupNames();
        // Skips the converter call when every name already has a SID. Entries are never removed,
        // so for a cache holding g1, g2 and g3, a configuration using only g1 and g2 needs no
        // lookup.
        if (groupNameToSidMap.keySet().containsAll(groupNames)) {
            return;
        }
        try{
            Set groupInfos = fetchUniqueGroupInfos();
            Map groupsInfo = accountFormatConverter.getFullAccountInfo(groupInfos); 
            for (Iterator iter = groupsInfo.keySet().iterator(); iter.hasNext();) {
                AccountInformation group = (AccountInformation) iter.next();
                FullAccountInfo groupInfo = (FullAccountInfo) groupsInfo.get(group);
                // A null value for any returned group aborts the whole resolution with an
                // exception.
                if (groupInfo == null) {
                    throw new WIException("CannotGetGroupSIDs");
                }
                groupNameToSidMap.put(group.getName(), groupInfo.getSID());
            }
        } catch (SourceIOException e) {
            // Converter I/O failures are reported with the same message key as a missing SID.
            throw new WIException("CannotGetGroupSIDs");
        }
    }

    /**
     * Only farms in the new configuration are compared. A farm that is new, or whose group set
     * differs, triggers a rebuild. A change in the number of farms also triggers a rebuild.
     */
    private boolean isUpdateRequired(Map currentConfig) 
    {
        // For example, cached farms A and B against a new configuration holding only A returns
        // true, even though A is unchanged.
        if (currentConfig.size() != farmToGroupNamesMap.size()) {
            return true;
        }
        // Check is there any Map entries got changed
        Set entries = currentConfig.entrySet();
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String farmName = (String) entry.getKey();
            Set currentGroups = (Set) entry.getValue();
            Set oldGroups = (Set) farmToGroupNamesMap.get(farmName);
            // A farm absent from the cache gives null here, and equals(null) is false, so a new
            // farm also returns true.
            if (!currentGroups.equals(oldGroups)) {
                return true;
            }
        }
        return false;
    }

    private void constructFarmToGroupSidsMap() throws WIException 
    {
        // Cleared before resolving, so if resolution throws, the map stays empty and
        // getHomeFarmBindings skips every farm through its null check.
        farmToGroupSidsMap.clear();
        updateGroupNameToSidMap();
        Set entries = farmToGroupNamesMap.entrySet();
        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String farmName = (String) entry.getKey();
            Set groupNames = (Set) entry.getValue();
            Set groupSids = new HashSet();
            for (Iterator namesIter = groupNames.iterator(); namesIter.hasNext();) {
                String groupName = (String) namesIter.next();
                String groupSid = (String) groupNameToSidMap.get(groupName);
                groupSids.add(groupSid);
            }
            farmToGroupSidsMap.put(farmName, groupSids);
        }
    }

    public synchronized void update(AccountFormatConverter accountFormatConverter, Map farmToGroupNamesMap)
        throws WIException
    {
        this.accountFormatConverter = accountFormatConverter;
        // The converter is stored even when nothing else changes, so later retries use the most
        // recent one.
        if (haveAllSids && isUpdateRequired(farmToGroupNamesMap) == false) {
            return;
        }
        updateFarmToGroupNamesFromConfig(farmToGroupNamesMap);
        haveAllSids = false;
        constructFarmToGroupSidsMap();
        haveAllSids = true;
    }

    public synchronized Set getHomeFarmBindings(SIDBasedToken wt) 
    {
        String[] groupSids = wt.getGroupSids();
        Set bindings = new HashSet(4);
        // A token with no group SIDs gets an empty set without touching the cache.
        if (groupSids == null || groupSids.length == 0) {
            return bindings;
        }
        // Retries a failed update; the error is swallowed and an empty set returned, leaving the
        // flag false for the next call.
        if (haveAllSids == false) {
            try {
                constructFarmToGroupSidsMap();
                haveAllSids = true;
            } catch (WIException e) {
                return bindings;
            }
        }
        // Iterates the name map rather than the SID map, so farms whose SIDs are missing are
        // skipped explicitly.
        Set farmNames = farmToGroupNamesMap.keySet();
        for (Iterator iter = farmNames.iterator(); iter.hasNext();) {
            String farmName = (String) iter.next();
            Set farmGroupSids = (Set) farmToGroupSidsMap.get(farmName);
            if (farmGroupSids == null) {
                continue;
            }
            // Stops at the first matching SID, so each farm adds at most one binding. For example,
            // token SIDs s1 and s2 against farm SIDs s2 and s3 yield one binding.
            for (int i = 0; i < groupSids.length; i++) {
                if (farmGroupSids.contains(groupSids[i])) {
                    bindings.add(new FarmBinding(farmName, wt));
                    break;
                }
            }
        }
        return bindings;
    }
}
