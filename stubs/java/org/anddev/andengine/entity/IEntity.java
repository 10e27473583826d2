/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity;

/** The only implementation is Entity; the rest of the entity API lives there. */
public interface IEntity {
	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);
}
