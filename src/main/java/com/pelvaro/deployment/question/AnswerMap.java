package com.pelvaro.deployment.question;

import com.pelvaro.validation.StringValidator;
import com.pelvaro.validation.ValidationException;
import com.pelvaro.wi.deployment.localization.Localisor;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A map of answers in which keys with a default are never truly absent: remove and clear put the
 * default back. Validators live in a separate table and do not affect size, get or iteration.
 * valuesAtDefault marks keys still holding their default.
 */
public class AnswerMap implements Map
{
    private final Map defaultValues;
    private final Map userValues;
    private final Map validators;
    private final Set valuesAtDefault;

    /**
     * Constructs an empty answer map.
     */
    public AnswerMap()
    {
        // With no defaults, remove and clear simply drop values.
        defaultValues = new HashMap();
        // As a TreeMap, keys must be mutually comparable, a null key throws NullPointerException,
        // and iteration is in key order.
        userValues = new TreeMap();
        validators = new TreeMap();
        valuesAtDefault = new HashSet();
    }

    public AnswerMap(Map defaults, Map validators)
    {
        defaultValues = new HashMap();
        defaultValues.putAll(defaults);

        userValues = new TreeMap();
        // Defaults are copied in so get, size and iteration see them before any put.
        userValues.putAll(defaults);

        this.validators = new TreeMap();
        this.validators.putAll(validators);

        valuesAtDefault = new HashSet();
        // Every default key starts marked, so the first put or append replaces it rather than
        // adding to it.
        valuesAtDefault.addAll(defaults.keySet());
    }

    /**
     * Returns the number of key-value mappings in this answer map.
     *
     * @return The number of key-value mappings in this map.
     */
    public int size()
    {
        // Keys still at their default are counted too.
        return userValues.size();
    }

    /**
     * Returns the number of key-validator mappings in this answer map.
     *
     * @return The number of key-validator mappings in this map.
     */
    public int validatorsSize()
    {
        return validators.size();
    }

    /**
     * Validates the values entered by user and for the key having validator
     * will validate its corrosponding value
     */
    public String validate()
    {
        // Checks every current value, defaults included, in key order. Keys and values must be
        // Strings and validators StringValidators, or a ClassCastException escapes. Keys whose
        // validator is null are skipped.
        StringBuffer errors = new StringBuffer();
        for (Iterator iterator = entrySet().iterator(); iterator.hasNext();)
        {
            Entry entry = (Entry)iterator.next();
            String key = (String)entry.getKey();

            //We want to validate those question which has some validator.
            StringValidator validator = (StringValidator)getValidator(key);
            if(validator != null)
            {
                try
                {
                    validator.validate((String)entry.getValue());
                }
                catch(ValidationException ve)
                {
                    errors.append(key).append(" : ").append(Localisor.getString(ve.getMessageKey())).append("\n");
                }
            }
        }
        // Returns null when everything passes. Otherwise it returns a newline, then one "key :
        // message" line per failure, e.g. "\nport : <message>\n".
        if (errors.length() > 0)
        {
            errors.insert(0,"\n");
            return errors.toString();
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns <code>true</code> if this map contains no key-validator mappings.
     *
     * @return <code>true</code> if this answerMap contains no key-validator
     * mappings.
     */
    public boolean validatorsIsEmpty()
    {
        return validators.isEmpty();
    }

    /**
     * Returns <code>true</code> if this map contains no key-value mappings.
     *
     * @return <code>true</code> if this answerMap contains no key-value
     * mappings.
     */
    public boolean isEmpty()
    {
        return userValues.isEmpty();
    }

    /**
     * Returns <code>true</code> if this map contains a mapping for the
     * specified key.
     *
     * @param key Key whose presence in this answer map is to be tested.
     * @return <code>true</code> if this map contains a mapping for the
     * specified key.
     */
    public boolean containsKey(Object key)
    {
        return userValues.containsKey(key);
    }

    /**
     * Returns <code>true</code> if this answer map maps one or more keys to
     * the
     * specified value. More formally, returns <code>true</code> if and only if
     * this map contains at least one mapping to a value <code>v</code> such
     * that
     * <code>(value==null ? v==null : value.equals(v))</code>. This operation
     * will
     * probably require time linear in the map size for most implementations of
     * the
     * <code>Map</code> interface.
     *
     * @param value Value whose presence in this answer map is to be tested.
     * @return Returns <code>true</code> if this answer map maps one or more
     * keys to the specified value.
     */
    public boolean containsValue(Object value)
    {
        return userValues.containsValue(value);
    }

    /**
     * Returns <code>true</code> if this map contains a validator for the
     * specified key.
     *
     * @param key Key whose validator presence in this answer map is to be tested.
     * @return <code>true</code> if this map contains a validator for the
     * specified key.
     */
    public boolean hasValidator(Object key)
    {
        return validators.containsKey(key);
    }

    /**
     * Returns <code>true</code> if this answer map maps one or more keys to
     * the specified validator. More formally, returns <code>true</code> if and
     * only if this map contains at least one mapping to a validator
     * <code>v</code> such that
     * <code>(validator==null ? v==null : validator.equals(v))</code>.
     *
     * @param validator Validator whose presence in this answer map is to be tested.
     * @return Returns <code>true</code> if this answer map maps one or more
     * keys to the specified validator.
     */
    public boolean containsValidator(Object validator)
    {
        return validators.containsValue(validator);
    }

    /**
     * Returns the validator corresponding to the specified key.
     *
     * @param key Key whose validator is to be returned.
     * @return Returns the validator to which this answerMap maps the specified
     * key, or <code>null</code> if the map contains no validator for this key.
     *
     */
    public Object getValidator(Object key)
    {
        return validators.get(key);
    }

    /**
     * Returns the value to which the specified key is mapped in this answer
     * map.
     *
     * @param key Key whose associated value is to be returned.
     * @return Returns the value to which this answerMap maps the specified key.
     *
     * <p>Returns the value to which this answerMap maps the specified key.
     * Returns <code>null</code> if the map contains no mapping for this key. A
     * return value of <code>null</code> does not <i>necessarily</i> indicate
     * that the map contains no mapping for the key; it's also possible that the
     * map explicitly maps the key to <code>null</code>. The containsKey
     * operation may be used to distinguish these two cases.</p>
     *
     */
    public Object get(Object key)
    {
        return userValues.get(key);
    }

    /**
     * Maps the specified validator to the specified key in this answer map
     *
     * @param key Key to which validator is to be associated.
     * @param validation Validator to be associated with specified key.
     * @return Returns the validator to which specified key was mapped before
     * the operation, if there was no previous validator, <code>null</code> will
     * be returned instead.
     *
     * <p>The validator can be retrieved by calling getValidator with the key.
     * If the answer map previously contained a validator for this key, the old
     * validator is replaced by the specified one.</p>
     *
     */
    public Object putValidator(Object key, Object validation)
    {
        return validators.put(key, validation);
    }

    /**
     * Maps the specified value to the specified key in this answer map with the
     * specified validator.
     *
     * @param key Key to which specified value is to be associated.
     * @param value Value to be associated with specified key.
     * @param validation Value to be associated with specified key and value.
     * @return Returns the value to which specified key was mapped before the
     * operation, if there was no previous value, <code>null</code> will be
     * returned instead.
     *
     * <p>Maps the specified value to the specified key in this answer map with
     * the specified validator. The value can be retrieved by calling the get
     * with the key. If the answer map previously contained a mapping for this
     * key, the old value is replaced by the specified value.</p>
     *
     */
    public Object put(Object key, Object value, Object validation)
    {
        // A null validation replaces any earlier validator, so validate then skips this key.
        validators.put(key, validation);

        return put(key, value);
    }

    /**
     * Maps the specified value to the specified key in this answer map.
     *
     * @param key Key to which specified value is to be associated.
     * @param value Value to be associated with specified key.
     * @return Returns the value to which specified key was mapped before the
     * operation, if there was no previous value, <code>null</code> will be
     * returned instead.
     *
     * <p>Maps the specified value to the specified key in this answer map. The
     * value can be retrieved by calling the get with the key. If the
     * answer map previously contained a mapping for this key, the old value is
     * replaced by the specified value.</p>
     *
     */
    public Object put(Object key, Object value)
    {
        // The first write over a default returns the default and clears the mark, even when the
        // new value equals it.
        if (valuesAtDefault.contains(key))
        {
            userValues.put(key, value);
            valuesAtDefault.remove(key);

            return defaultValues.get(key);
        }
        else if (userValues.containsKey(key))
        {
            Object oldValue = userValues.get(key);
            userValues.put(key, value);

            return oldValue;
        }
        else
        {
            userValues.put(key, value);

            return null;
        }
    }

    /**
     * Appends the specified value to the value already entered for the key.
     * A value still at its default is replaced rather than appended to.
     */
    public Object append(Object key, Object value)
    {
        if (valuesAtDefault.contains(key))
        {
            userValues.put(key, value);
            valuesAtDefault.remove(key);

            return defaultValues.get(key);
        }
        else if (userValues.containsKey(key))
        {
            Object oldValue = userValues.get(key);
            // Both sides are turned into text: "a" then "b" gives "ab", and a null appended value
            // adds "null". The current value must be non-null or toString throws.
            userValues.put(key, new StringBuffer().append(userValues.get(key).toString()).append(value).toString());

            return oldValue;
        }
        else
        {
            userValues.put(key, value);

            return null;
        }
    }

    /**
     * Removes the value for this key from this answer map if present. If the
     * key has a default value, the default value is restored.
     *
     * @param key Key whose mapping is to be removed from the map
     * @return Returns the previous value associated with specified key, or
     * <code>null</code> if there was no mapping for key.
     *
     */
    public Object remove(Object key)
    {
        // For a key with a default, the key stays present afterwards, so containsKey and size do
        // not change.
        Object oldValue = userValues.get(key);
        userValues.remove(key);

        if (defaultValues.containsKey(key))
        {
            userValues.put(key, defaultValues.get(key));
            valuesAtDefault.add(key);
        }

        return oldValue;
    }

    /**
     * Removes the validator for this key from this answer map if present
     * (optional operation).
     *
     * @param key Key whose validator is to be removed from the map
     * @return Returns the previous validator associated with specified key, or
     * <code>null</code> if there was no validator for key.
     *
     */
    public Object removeValidator(Object key)
    {
        return validators.remove(key);
    }

    /**
     * Copies all of the validators from the specified map to this answer map.
     * These validators will replace any validators that this answer map had
     * for any of the keys currently in the specified map.
     *
     * @param t Validators to be stored in this answer map.
     *
     */
    public void putAllValidators(Map t)
    {
        validators.putAll(t);
    }

    /**
     * Copies all of the mappings from the specified map to this answer map.
     * These mappings will replace any mappings that this answer map had for any
     * of the keys currently in the specified map.
     *
     * @param t Mappings to be stored in this answer map.
     *
     *          <p>Copies all of the mappings from the specified map to this
     *          answer map. These mappings will replace any mappings that this
     *          answerMap
     *          had for any of the keys currently in the specified map.</p>
     *
     */
    public void putAll(Map t)
    {
        userValues.putAll(t);
        valuesAtDefault.removeAll(t.keySet());
    }

    /**
     * Removes all user values from this answer map, restoring the default
     * values.
     *
     */
    public void clear()
    {
        // Afterwards, size equals the number of defaults rather than zero.
        userValues.clear();
        userValues.putAll(defaultValues);
        valuesAtDefault.addAll(defaultValues.keySet());
    }

    /**
     * Returns a set view of the keys having validators in this answer map.
     *
     * @return set view of the keys having validators
     *
     * <p>The set is backed by the answer map, so changes to the validators are
     * reflected in the set, and vice-versa.</p>
     *
     */
    public Set validatorKeySet()
    {
        return validators.keySet();
    }

    /**
     * Returns a set view of the keys contained in this answer map.
     *
     * @return set view which return keys specified by the users
     *
     * <p>Returns a set view of the keys contained in this answer map. The set
     * is backed by the answer map, so changes to the answer map are reflected
     * in the set, and vice-versa.</p>
     *
     */
    public Set keySet()
    {
        // Removing through this view bypasses remove, so no default is put back.
        return userValues.keySet();
    }

    /**
     * Returns a collection view of the validators contained in this answer
     * map. The collection is backed by the answer map, so changes to the
     * validators are reflected in the collection, and vice-versa.
     *
     * @return the validators of this answer map
     */
    public Collection validatorValues()
    {
        return validators.values();
    }

    /**
     * Returns a collection view of the values that user has entered for a
     * correlated key contained in this answer map. The collection is backed by
     * the answer map, so changes to the answer map are reflected in the
     * collection, and vice-versa. If the answer map is modified while an
     * iteration over the collection is in progress (except through the
     * iterator's own <tt>remove</tt> operation, or through the
     * <tt>setValue</tt> operation on a map entry returned by the
     * iterator) the results of the iteration are undefined. The collection
     * supports element removal, which removes the corresponding mapping
     * from the map, via the <tt>Iterator.remove</tt>, <tt>Collection.remove</tt>,
     * <tt>removeAll</tt>, <tt>retainAll</tt> and <tt>clear</tt> operations.
     * It does not support the <tt>add</tt> or <tt>addAll</tt> operations.
     *
     * @return correlated values for which user has entered value
     */
    public Collection values()
    {
        return userValues.values();
    }

    /**
     * Returns a set view of the key-validator mappings contained in this
     * answer map. Each element in the returned set is a {@link Entry}. The
     * set is backed by the answer map, so changes to the validators are
     * reflected in the set, and vice-versa. If the validators are modified
     * while an iteration over the set is in progress (except through the
     * iterator's own <tt>remove</tt> operation, or through the
     * <tt>setValue</tt> operation on a map entry returned by the iterator)
     * the results of the iteration are undefined.
     *
     * @return set view which return entrySet specified for the validators given by the users
     *
     */
    public Set validatorEntrySet()
    {
        return validators.entrySet();
    }

    /**
     * Returns a set view of the mappings contained in this answer map. Each
     * element in the returned map is a {@link Entry}. The set is backed by
     * the answer map, so changes to the answer map are reflected in the set,
     * and vice-versa. If the answer map is modified while an iteration over
     * the set is in progress (except through the iterator's own <tt>remove</tt>
     * operation, or through the <tt>setValue</tt> operation on a map entry
     * returned by the iterator) the results of the iteration are undefined.
     * The set supports element removal, which removes the corresponding
     * mapping from the map, via the <tt>Iterator.remove</tt>,
     * <tt>Set.remove</tt>, <tt>removeAll</tt>, <tt>retainAll</tt> and
     * <tt>clear</tt> operations.  It does not support the <tt>add</tt> or
     * <tt>addAll</tt> operations.
     *
     * @return set view which return entrySet specified by the users
     *
     */
    public Set entrySet()
    {
        return userValues.entrySet();
    }
}
