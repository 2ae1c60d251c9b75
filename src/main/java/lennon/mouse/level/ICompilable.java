/*
 * Implemented by configs that derive runtime data once their XML fields are filled.
 */
package lennon.mouse.level;

public interface ICompilable {
	void compile();
}
