/*
 * Pins windows above all others. On a JRE of 1.5 or higher it uses Window.setAlwaysOnTop. On older
 * JREs under Windows it uses a native library that finds the window by its title. The static block
 * tries once to load that library. Every failure makes setTop return false instead of throwing.
 */
package jutils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class OnTop {
  /**
   * Set once by the static block, and cleared for good by any Throwable in setTop.
   */
  private static boolean DLL_LOADED = false;

  static {
    try {
      System.loadLibrary("toFront");
      DLL_LOADED = true;
    } catch (Throwable e) {
      DLL_LOADED = false;
      if (!S.isJRE15OrHigher()) {
        S.log("can't find toFront library in java.library.path, on top pin will be disabled");
      }
    }
  }

  private OnTop() {
    //static utility, no instances
  }

  public static boolean isAvalaible() {
    // The feature is available when the JRE is 1.5 or higher, or when running on Windows with the
    // library loaded.
    if (!S.isJRE15OrHigher() && !(S.isWindowOS() && DLL_LOADED)) {
      return false;
    }
    return true;
  }

  public static boolean setTop(Window window, boolean isTop) {
    try {
      if (!isAvalaible()) {
        return false;
      } else if (S.isJRE15OrHigher()) {
        window.setAlwaysOnTop(isTop);
        // Reading the value back catches platforms that ignore the request.
        if (window.isAlwaysOnTop() != isTop) {
          S.warning("window refused to change on top [" + window + "]");
          return false;
        }
        return true;
      } else if (S.isWindowOS() && DLL_LOADED) {
        //native approach, the window is looked up by its title
        String title = null;
        if (window instanceof Dialog) {
          title = ((Dialog)window).getTitle();
        } else if (window instanceof Frame) {
          title = ((Frame)window).getTitle();
        } else if (window instanceof JWindow) {
          //JWindow has no title to look up
          title = null;
        } else {
          S.warning("unrecognized child of window [" + window + "]");
        }

        if (S.isNotNull(title)) {
          // The native handle lookup goes by title, so a window with a null title cannot be
          // pinned.
          WindowsAlwaysOnTop(getHwnd(title), isTop);
        } else {
          return false;
        }
      } else {
        //this should not happen - version of the jre < 1.5.0 && OS != Win32
        S.warning("should not reach this point - most likely on top is not available");
        return false;
      }
      return true;
    } catch (Throwable e) {
      // Any failure, including a missing native method, turns off the native path for later calls.
      // On a 1.5 or higher JRE this flag is not consulted.
      DLL_LOADED = false;
      S.err("Error: set on top failed - " + e);
      return false;
    }
  }

  public static void prepareDialogFor14(Component parentOfDialog) {
    if (!S.isJRE15OrHigher() && isAvalaible()) {
      unsetTop(parentOfDialog);
    }
  }

  private static void unsetTop(Component c) {
    // Walks from the component's window up the owner chain. For example, for a dialog owned by a
    // frame, both lose the pin.
    for (Window w = c instanceof Window ? (Window)c : SwingUtilities.getWindowAncestor(c); w != null;
         w = w.getOwner()) {
      setTop(w, false);
    }
  }

  /**
   * These are implemented in the toFront library. They are only called when it loaded on Windows.
   */
  private static native int getHwnd(String title) ;
  private static native void WindowsAlwaysOnTop(int hwnd, boolean isTop);
}
