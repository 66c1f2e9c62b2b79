// Stand-in for PermissionsDispatcher's @RuntimePermissions (permissions.dispatcher), which no
// registry here serves. It only marks the class; the dispatcher classes are written by hand.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
