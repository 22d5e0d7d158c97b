package com.pelvaro.wi.mvc.models;

import com.pelvaro.wi.mvc.MVCController;
import com.pelvaro.wi.mvc.Populator;
import com.pelvaro.wi.mvc.WebAbstraction;
import com.pelvaro.wi.mvc.config.ModelInfo;

/**
 * A SessionModelFactory reads models out of the user's session and automatically 
 * provides a new one if not found.
 */
public class SessionModelFactory implements PersistableModelFactory {

    /**
     * A new model goes into the session as soon as it is created, and that same object is
     * returned, so persist has nothing left to do.
     */
    public Object populate(MVCController controller, ModelInfo modelInfo) {
        WebAbstraction webAbstraction = controller.getWebAbstraction();
        Populator populator = controller.getPopulator();
        
        Object model = webAbstraction.getSessionAttribute(modelInfo.getKey());
        if(model == null) {
            model = populator.createInstance(modelInfo.getModelClass());
            webAbstraction.setSessionAttribute(modelInfo.getKey(), model);
        }
        return model;
    }

    public void persist(MVCController controller, ModelInfo modelInfo, Object model) {
        // Nothing to do because we are in the session. 
    }
}
