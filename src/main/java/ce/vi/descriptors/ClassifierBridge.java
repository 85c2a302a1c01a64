/*
 * Joins the callable and type-descriptor contracts; Bridge.toComponents builds an object's type
 * entries through the TypeDescriptor helper.
 */
package ce.vi.descriptors;

import app.declarations.CallableDeclaration;
import app.metadata.TypeEntry;

import java.util.List;

public interface ClassifierBridge extends CallableDeclaration, TypeDescriptor {

  final class Bridge {
    public static List<TypeEntry> toComponents(ClassifierBridge obj) {
      return TypeDescriptor.TypeHelpers.buildTypes(obj);
    }
  }
}
