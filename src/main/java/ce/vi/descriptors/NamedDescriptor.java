/*
 * Adds a single getName accessor to the ElementSource contract.
 */
package ce.vi.descriptors;

import app.declarations.ElementSource;

public interface NamedDescriptor extends ElementSource {
    String getName();
}
