/*
 * Describes a type through its tables, type list, type arguments and nullability descriptor.
 * TypeHelpers.buildTypes combines three of the tables into type entries. Compatibility lists three
 * levels.
 */
package ce.vi.descriptors;

import app.declarations.Declaration;
import app.declarations.MemberDeclaration;
import app.metadata.StringTable;
import app.metadata.TypeArguments;
import app.metadata.TypeEntry;
import app.metadata.VersionTable;
import app.types.TypeTable;

import java.util.List;

public interface TypeDescriptor extends MemberDeclaration, Declaration, LazyEntity {
    public enum Compatibility {
        COMPATIBLE,
        NEEDS_WRAPPER,
        INCOMPATIBLE,
    }

    NamedDescriptor getNullability();

    TypeTable getTypeTable();

    List<TypeEntry> getTypeList();

    StringTable getStringTable();

    VersionTable getVersionTable();

    TypeArguments getTypeArguments();

    final class TypeHelpers {
        /**
         * Passes the descriptor's type, string and version tables to TypeEntry.Companion.create;
         * getTypeList is not consulted.
         */
        public static List<TypeEntry> buildTypes(TypeDescriptor typeDescriptor) {
            return TypeEntry.Companion.create(typeDescriptor.getTypeTable(), typeDescriptor.getStringTable(), typeDescriptor.getVersionTable());
        }
    }
}
