/*
 * Gives every DrawerStateListener callback an empty body so subclasses override only what they
 * need; onDrawerStateChanged is final and cannot be overridden.
 */
package unnamed;

import android.view.View;

/**
 * Stub抽象类
 */
public abstract class DrawerListenerAdapter implements DrawerStateListener{
    @Override
    public void onDrawerSlide(float slideOffset){
    }
    @Override
    public final void onDrawerStateChanged(int newState){
    }
    @Override
    public void onDrawerClosed(View drawerView){
    }
    @Override
    public void onDrawerOpened(View drawerView){
    }
}
