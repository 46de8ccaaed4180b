// Stand-in for DataFixerUpper's Type (com.mojang.datafixers.types.Type), which no registry here serves:
// the type a block entity type's data fixer reads; the mod passes null, so it holds nothing.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
