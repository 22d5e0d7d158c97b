package com.pelvaro.wi.mvc.models;

import com.pelvaro.wi.mvc.MVCController;
import com.pelvaro.wi.mvc.config.ModelInfo;

/**
 * A PersistableModelFactory is used by an MVCController to retrieve or create
 * model instances / objects, and to make those instances persist in the allotted
 * scope for the model.
 */
public interface PersistableModelFactory {
    /**
     * Retrieves or creates a model instance, appropriate for the model to be
     * populated. For example, a {@link SessionModelFactory} would automatically
     * reuse a model instance from the session if one already exists - to avoid
     * creating multiple copies of the model in a single user visit.
     */
    public Object populate(MVCController controller, ModelInfo modelInfo);
    
    /**
     * Makes the model objects persist in the scope for which the model factory
     * is responsible.
     */
    public void persist(MVCController controller, ModelInfo modelInfo, Object model);
}
