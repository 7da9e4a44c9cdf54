// Stand-in for the Custom Tabs library's colour scheme builder (androidx.browser, not served):
// holds the toolbar colour, null while unset.
package s;

public class ColorSchemeBuilder {

    public Integer b;
}
