/*
 * Marker interface that adds no members to Declaration.
 */
package ce.vi.descriptors;

import app.declarations.Declaration;

public interface LazyEntity extends Declaration {
}
