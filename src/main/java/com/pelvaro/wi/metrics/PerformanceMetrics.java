package com.pelvaro.wi.metrics;

import com.pelvaro.wi.util.Trace;
import com.pelvaro.wing.ICAFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
* This class stores and manages the performance metrics of our system.
* Each metric is stored as a long, and get/setters are synchronized for
* multithread access.
*/
public class PerformanceMetrics {

	/**
	 * Returned by every lookup or duration that has no usable value. Stored timings are never
	 * negative, so it cannot clash with a real one.
	 */
	public final static long INVALID_TIMING = -1L; 
	public final static String START_KEY_PREFIX = "Start";
	public final static String END_KEY_PREFIX ="End";
	public final static String ICAFILE_SECTION = "_$_APPNAME_$_";
	private final static boolean EUEM_TRACING_ENABLED = Trace.enabled("EUEM");

	/**
	 * Maps each timing name to a non-negative Long in milliseconds. Adding a name again replaces
	 * its earlier value.
	 */
	private HashMap metrics = new HashMap();
	private int  sessionCount = 1;

	public PerformanceMetrics(){
	}
		
	public PerformanceMetrics( String timeName ){
		addTiming( timeName);
	}

	private HashMap getMetrics(){
		return metrics;
	}

	/**
	 * Returns INVALID_TIMING when the name is null or empty, or when nothing is stored under it.
	 */
	public synchronized long getTiming( String timeName ){
		long lTiming = INVALID_TIMING;
		
		if(isValidTimingName(timeName)){
			Long timing = (Long)metrics.get(timeName);
			if(isValidTiming(timing)){
				lTiming = timing.longValue();
				trace("getTiming: [" + timeName + "=" + lTiming + "]");
			}
		}
		
		return lTiming;
	}

	/**
	 * Entries from pm replace this object's entries that have the same name. A null pm is ignored.
	 */
	public void addAll( PerformanceMetrics pm ){
		if( pm != null ) {
			HashMap copy;
			synchronized(pm) {
				copy = new HashMap(pm.getMetrics());
			}
			synchronized(this) {
				metrics.putAll(copy);
				trace("addAll: [mapsize=" + copy.size() + "]");
			}
		}
	}
	
	public void addTiming ( String timeName ){
		addMilliTiming( timeName, System.currentTimeMillis());
	}	  
	
	public synchronized void addMilliTiming ( String timeName, long timing ){

		// Null or empty names and negative timings are dropped without notice.
		if(isValidTimingName(timeName) && (timing >= 0)){
			metrics.put( timeName, new Long(timing ));
			trace("addMilliTiming: Added: [" + timeName + "=" + timing + "]");
		}
	}

	/**
	* Note that Java time is in milliseconds and .NET time is in Ticks, where
	* each tick is 100 nano seconds.  We deliver millisecond resolution so we
	* divide by 10,000 to convert back to milliseconds.
	*/
	public void addTickTiming ( String timeName, long tickTiming ){
		// Integer division truncates, so 12,345,678 ticks become 1,234 ms.
		addMilliTiming( timeName, (tickTiming/10000));
	}	  
	
	/**
	 * For name "Login" this measures from "StartLogin" to "EndLogin".
	 */
	public long calculateDuration( String name ){
		return calculateDuration( START_KEY_PREFIX + name,
							      END_KEY_PREFIX + name   );
	}
	
	public synchronized long calculateDuration( String startName,
										        String endName ) {
		trace ("calculateDuration: [" + startName + "=>" + endName + "]");
		return calculateDuration( getTiming(startName),
										   getTiming(endName));
	}
	
	/**
	 * Gives INVALID_TIMING if either time is negative or end comes before start. For example,
	 * start 1000 and end 1250 give 250.
	 */
	public static long calculateDuration( long start, long end ) {
		trace ("calculateDuration: [" + end + "-" + start + "]");
		long duration = INVALID_TIMING;
		
		if(( start >= 0) && ( end >= 0 ) && ( end >= start)) {
			duration = end - start;
			trace ("calculateDuration: Duration: [" + duration + "]");
		}
		
		return duration;
	}
	
	private boolean isValidTiming ( Long timing ){
		boolean bOKTiming = false;
		if(timing != null && timing >= 0){
			bOKTiming = true;
		}
		trace ("isValidTiming: [" + timing + "=" + bOKTiming + "]");
		return bOKTiming;
	}
	
	private boolean isValidTimingName ( String timeName ){
		boolean bOKTimingName = false;

		if(timeName != null && timeName.length() > 0){
			bOKTimingName = true;
		}
		
		trace ("isValidTimingName: [" + timeName + "=" + bOKTimingName + "]");
		return bOKTimingName;
	}
	
	private static void trace( String what ){
		Trace.traceIf(EUEM_TRACING_ENABLED, PerformanceMetrics.class, what);
	}
  
	public synchronized void write( ICAFile icaFile ){

		// If there is a 'pair' of keys (Start and End) followed by the rest of the identifier, 
		// we want to write the 'difference' as the duration under the non keyed name
		// instead of the two times, and skip the pair key.
		ArrayList keysFound = new ArrayList();

		// Map iteration order is unspecified. A pair's partner goes into keysFound whichever of
		// its two keys is seen first.
		Iterator iter = metrics.keySet().iterator();

		while(iter.hasNext()){
			String key = (String)iter.next();
			long timing = getTiming(key);
			trace("write: [" + key + "=" + timing + "]");

			// Pair keys already used to find durations are not written
			if( keysFound.contains(key)) {
				// It's OK
			}
			// Make sure we can actually write this
			else if (timing < 0) {
				// Don't write anything
			} 
			else {
				boolean isStartKey = key.startsWith(START_KEY_PREFIX);
				boolean isEndKey = key.startsWith(END_KEY_PREFIX);

				trace("write: [isStartKey=" + isStartKey + ";isEndKey=" + isEndKey + "]");

				if (isStartKey || isEndKey) {

					String pairKey;
					String nonKeyedName;
					if (isStartKey) {
						nonKeyedName=key.substring(START_KEY_PREFIX.length());
						pairKey = END_KEY_PREFIX + nonKeyedName;
					}
					else {
						nonKeyedName=key.substring(END_KEY_PREFIX.length());
						pairKey = START_KEY_PREFIX + nonKeyedName;
					}

					trace("write: [pairKey=" + pairKey + "]");
					long pairMetric = getTiming(pairKey);

					// StartLogin=1000 and EndLogin=1250 write only Login=250. A key whose partner
					// is missing, or whose pair gives a negative duration, is written as its raw
					// timestamp.
					if(pairMetric >= 0) {
						trace("write: [pairMetric=" + pairMetric + "]");
						long duration;
						duration = (isStartKey)?calculateDuration(timing, pairMetric) : calculateDuration(pairMetric, timing);

						if (duration >= 0) {
							// Swap Key and Timing
							timing = duration;
							key = nonKeyedName;
							trace("write: Found Duration: [" + key + "=" + timing+";Removing Pair Key=" + pairKey +"]");
							// We do not need to treat the Pair Key because we have a duration.
							keysFound.add(pairKey);
						}
					}
				}

				trace("write: Metric: [" + key + "=" + timing + "]");
				icaFile.setValue( ICAFILE_SECTION, key, String.valueOf(timing));
			}
		}
	}
  
	/**
	 * Negative values are ignored. The count starts at 1.
	 */
	public synchronized void setSessionCount( int value ) {
  		if(value > -1){
  			sessionCount = value;
  		}
  	}

  	public synchronized int getSessionCount( ) {
  		return sessionCount;
  	}
  
 	/**
 	 * Never goes below zero. Returns the new count, or 0 if the count was already 0.
 	 */
 	public synchronized int decrementSessionCount( ) {
		int tempCount = 0;

	  	if(sessionCount > 0) {
	  		sessionCount--;
	  		tempCount = sessionCount;
	  	}

		return tempCount;
 
  	}
}
