package com.valrenor.app.view.custom.localwheel;

/**
 * The interface can show
 */
public interface CanShow
{
	/**
	 * Shows the view
	 */
	public void show();
	/**
	 * Hides the view
	 */
	public void hide();
	
	/**
	 * No type values are defined here; each implementation gives them meaning.
	 */
	public void setType(int type);
	
	public boolean isShow();
}
