// Stand-in for android-maps-utils: Feature, one feature of a data layer with its properties.
package com.google.maps.android.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Feature {

    private final String id;
    private final Map<String, String> properties;

    public Feature(String id, Map<String, String> properties) {
        this.id = id;
        this.properties = Collections.unmodifiableMap(new HashMap<>(properties));
    }

    public String getId() {
        return id;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }
}
