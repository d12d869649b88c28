/*
 * Holds a proxy object, which is either passed in or made by a factory chosen once from the SDK
 * level. The static node queries return false or null.
 */
package unnamed;

import android.os.Build;

import java.util.List;

public final class ProxyHolder {
   private static ProxyFactory factory;
   public final Object proxy;

   public static NodeInfoCompat getTopNode() {
      return null;
   }

   public ProxyHolder(Object proxy) {
      this.proxy = proxy;
   }

   public static boolean isSupported() {
      return false;
   }

   public static List<NodeInfoCompat> getNodes() {
      return null;
   }

   public static NodeInfoCompat getNode() {
      return null;
   }

   public ProxyHolder() {
      this.proxy = factory.create(this);
   }

   static {
      // SDK 19 and up use EntryFactory, 16 to 18 use ProxyFactoryApi16, and older versions use
      // NullProxyFactory, whose proxy is null.
      if (Build.VERSION.SDK_INT >= 19) {
         factory = new EntryFactory();
      } else if (Build.VERSION.SDK_INT >= 16) {
         factory = new ProxyFactoryApi16();
      } else {
         factory = new NullProxyFactory();
      }

   }
}
