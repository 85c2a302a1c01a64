/*
 * Captures a full generic type at runtime, either from the type argument of an anonymous subclass
 * or from a Type passed in. It stores the canonical form, its raw class and a hash computed once.
 * Tokens compare through TypeUtil.areEqual on the canonical types and print through
 * TypeUtil.typeToString.
 */
package app.typecapture;

import app.typeutil.Preconditions;
import app.typeutil.TypeUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    public final Type runtimeType;
    public final Class<? super T> rawType; // non-phantom type
    public final int hash;

    /**
     * Meant to be called through a subclass such as new TypeToken<List<String>>() {}. getClass()
     * then returns that subclass, whose generic superclass carries List<String>.
     */
    public TypeToken() {
        this.runtimeType = captureSuperclassArgument(getClass());
        this.rawType = (Class<? super T>) TypeUtil.getRawType(this.runtimeType);
        this.hash = this.runtimeType.hashCode();
    }

    /**
     * Rejects null through Preconditions, then keeps the canonical form produced by TypeUtil.
     */
    public TypeToken(Type type) {
        Preconditions.checkNotNull(type);
        this.runtimeType = TypeUtil.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtil.getRawType(this.runtimeType);
        this.hash = this.runtimeType.hashCode();
    }

    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<>(type);
    }

    public static TypeToken<?> of(Type type) {
        return new TypeToken<>(type);
    }

    public static Type captureSuperclassArgument(Class<?> subclass) {
        // 获取直接超类的Type, 传入的一般是一个Class
        Type superclass = subclass.getGenericSuperclass();
        // 直接使用TypeToken对象时, 超类为TypeToken, 其超类为不带泛型的Object类, 所以不允许直接使用TypeToken
        if (superclass instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        // 对于通过子类获得的超类, 指定了实际获取的泛型参数, 直接取第一个泛型参数
        // getActualTypeArguments返回此类型表示的实际类型参数的 Type 对象的数组
        // 父类接口为ParameterizedType类型
        return TypeUtil.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }


    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return runtimeType;
    }


    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken<?>
                && TypeUtil.areEqual(runtimeType, ((TypeToken<?>) o).runtimeType);
    }

    @Override
    public final int hashCode() {
        // Returns the hash taken from the canonical type at construction; the final fields make it
        // safe to compute only once.
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtil.typeToString(runtimeType);
    }
}
