// Stand-in for the ActiveAndroid ORM's Application base class. It does nothing of its own:
// the app's Application subclass calls ActiveAndroid.initialize itself in onCreate.
package com.activeandroid.app;

public class Application extends android.app.Application {
}
