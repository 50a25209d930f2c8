/*
 * Declares the callbacks a listener receives when a drawer opens or closes.
 */
package com.ralrelio.newconn.widget;

public class DrawerGarment {

    public interface IDrawerCallbacks {
        void onDrawerOpened();

        void onDrawerClosed();
    }
}
