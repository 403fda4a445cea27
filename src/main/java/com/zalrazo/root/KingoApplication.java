/*
 * Declares the Application subclass, which overrides nothing from Android's base.
 */
package com.zalrazo.root;

import android.app.Application;

public class KingoApplication extends Application {
}
