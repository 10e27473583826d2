/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.IEntity;

/** A scene background showing an entity; nothing is drawn, so the entity is not kept. */
public class EntityBackground {
	public EntityBackground(IEntity pEntity) {
	}
}
