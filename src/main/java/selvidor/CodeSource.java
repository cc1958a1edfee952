/*
 * Supplies the student's code body and field declarations as strings.
 */
package selvidor;

public interface CodeSource {
    public String getCode();
    public String getFields();
}
