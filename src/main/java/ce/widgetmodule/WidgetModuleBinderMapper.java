package ce.widgetmodule;

/**
 * Data binding mapper of a library module whose binding layouts are not part of this app: it binds
 * none of them (see app.base.BaseBinderMapper).
 */
public class WidgetModuleBinderMapper extends app.base.BaseBinderMapper {
}
