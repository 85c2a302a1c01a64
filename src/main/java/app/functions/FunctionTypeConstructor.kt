/*
 * Lists the functions a function class declares: one invoke descriptor for plain and suspend
 * function kinds, none for other kinds.
 */
package app.functions

import ce.descriptors.FunctionDescriptor
import ce.scopes.DeclaredFunctionsScope
import ce.storage.StorageManager

internal class FunctionTypeConstructor(storageManager: StorageManager, containingClass: FunctionClassDescriptor) :
        DeclaredFunctionsScope(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // The create flag is true only for SuspendFunction; any other kind returns early with an
        // empty list.
        val invoke = when ((containingClass as FunctionClassDescriptor).functionTypeKind) {
            FunctionClassDescriptor.Kind.Function -> FunctionInvokeDescriptor.Factory.create(containingClass as FunctionClassDescriptor, false)
            FunctionClassDescriptor.Kind.SuspendFunction -> FunctionInvokeDescriptor.Factory.create(containingClass as FunctionClassDescriptor, true)
            else -> return emptyList()
        }
        return listOf(invoke)
    }

}
