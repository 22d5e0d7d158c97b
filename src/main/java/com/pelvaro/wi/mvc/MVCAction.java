package com.pelvaro.wi.mvc;

/**
 * This interface must be implemented by any class intended to be used as an MVC action implementation.
 *
 */
public interface MVCAction {
	
	/**
	 * This method is called when the action is to be executed.
	 * The controller object can be accessed via the supplied controller argument.
	 * 
	 * @param controller the <code>MVCController</code> instance this action mediates.
	 */
	void perform(MVCController controller);
}
