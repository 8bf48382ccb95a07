package app.model.scope;

/** A scope that holds namespace declarations. */
public interface Scope {
}
