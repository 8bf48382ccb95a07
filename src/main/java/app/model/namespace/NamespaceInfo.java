package app.model.namespace;

/** Common contract for objects that represent a single namespace declaration. */
public interface NamespaceInfo {

  String getUri();

  /**
   * The scope that contains this declaration.
   */
  app.model.scope.Scope getParentScope();

  String getNamespace();

  String getPrefix();
}
