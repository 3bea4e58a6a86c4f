package com.bradavex.skylivewallpaper;

// attribute ids read by IconPreferenceScreen
public final class IconResources {  
     /**
      * Has a single entry, which IconPreferenceScreen reads at index 0.
      */
     public static final int[] iconIds = new int[] {
         R.drawable.visit_icon,
     };
}
