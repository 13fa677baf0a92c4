package app.ui;

/** Generic predicate matcher. */
public interface Matcher2<T>
{
 /**
  * Returns true when the value satisfies this matcher's condition.
  */
 boolean matches(T value);
}
