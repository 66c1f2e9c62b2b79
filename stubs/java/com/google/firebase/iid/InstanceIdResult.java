// Stand-in for Firebase instance id: InstanceIdResult, the token an instance id task yields.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
