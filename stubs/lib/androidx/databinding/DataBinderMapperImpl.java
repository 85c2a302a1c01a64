// Stands in for androidx.databinding.DataBinderMapperImpl, which the data binding compiler
// generates for the app module: the root mapper DataBindingUtil asks. It registers the module
// mappers of this source tree (each brings its own dependencies). They are looked up by name
// because this folder is compiled on its own; a mapper whose class is not in the build is left out.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String[] MODULE_MAPPERS = {
            "ce.home.HomeDataBinderMapper",
            "news.app.NewsDataBinderMapper",
            "app.init.BindingMapper",
            "app.login.BindingMapper",
            "app.res.AppDataBinderMapper",
            "ce.databinding.AppDataBinderMapper",
            "ce.databinding.mapper.AppDataBinderMapper",
            "ce.databinding2.AppDataBinderMapper",
            "app.wallet.databinding.WalletDataBinderMapper",
    };

    public DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        for (String name : MODULE_MAPPERS) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException | LinkageError notInBuild) {
                continue;
            }
            try {
                addMapper((DataBinderMapper) type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create data binder mapper " + name, e);
            }
        }
    }
}
