/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

/** Changes an entity over time; its entity runs it on each update and drops it once finished. */
public interface IEntityModifier {
	void onUpdate(float pSecondsElapsed, Entity pEntity);

	boolean isFinished();

	void reset();

	/** Only a parameter type here (PathModifier is given null). */
	interface IEntityModifierListener {
	}
}
