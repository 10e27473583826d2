/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree: position relative to its parent, scale and rotation about their centres,
 * children, update handlers and modifiers. An update runs modifiers, then handlers, then the children
 * in attach order, unless updates are ignored; visibility does not stop updates. Lists are copied on
 * change, so they may change during an update or from another thread. Constructors only set fields.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	private final float mInitialX;
	private final float mInitialY;
	private boolean mVisible = true;
	private volatile boolean mIgnoreUpdate;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private volatile Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0, 0, 0);
	}

	/** Position, and the centre used for both rotation and scale. */
	protected Entity(float pX, float pY, float pCenterX, float pCenterY) {
		mX = pX;
		mY = pY;
		mInitialX = pX;
		mInitialY = pY;
		mRotationCenterX = pCenterX;
		mRotationCenterY = pCenterY;
		mScaleCenterX = pCenterX;
		mScaleCenterY = pCenterY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getInitialX() {
		return mInitialX;
	}

	public float getInitialY() {
		return mInitialY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	/** Children are never sorted: the index is not used. */
	public void setZIndex(int pZIndex) {
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public float getRotationCenterX() {
		return mRotationCenterX;
	}

	public float getRotationCenterY() {
		return mRotationCenterY;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	/** Nothing is drawn: alpha and colour are not used. */
	public void setAlpha(float pAlpha) {
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
	}

	/** @throws IllegalStateException if the entity is attached somewhere else already. */
	public void attachChild(IEntity pEntity) {
		mChildren.add(adopt(pEntity));
	}

	public boolean attachChild(IEntity pEntity, int pIndex) {
		mChildren.add(pIndex, adopt(pEntity));
		return true;
	}

	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	public void detachChildren() {
		for (Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getParent() {
		return mParent;
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public final void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntityModifier entityModifier : mEntityModifiers) {
			entityModifier.onUpdate(pSecondsElapsed, this);
			if (entityModifier.isFinished()) {
				mEntityModifiers.remove(entityModifier);
			}
		}
		for (IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (Entity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Never called: nothing is drawn. */
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
	}

	/**
	 * Scene coordinates to this entity's own, through the parent chain. Locally a point is scaled about
	 * the scale centre, then rotated (degrees, clockwise on screen) about the rotation centre, then
	 * moved by the position; this undoes that from the root down.
	 */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		Entity parent = mParent;
		float[] point = parent == null ? new float[] { pX, pY } : parent.convertSceneToLocalCoordinates(pX, pY);
		float x = point[0] - mX;
		float y = point[1] - mY;
		if (mRotation != 0) {
			double angle = Math.toRadians(-mRotation);
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			float dx = x - mRotationCenterX;
			float dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * cos - dy * sin;
			y = mRotationCenterY + dx * sin + dy * cos;
		}
		x = mScaleCenterX + (x - mScaleCenterX) / mScaleX;
		y = mScaleCenterY + (y - mScaleCenterY) / mScaleY;
		point[0] = x;
		point[1] = y;
		return point;
	}

	private Entity adopt(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("This entity is attached somewhere else already.");
		}
		child.mParent = this;
		return child;
	}
}
