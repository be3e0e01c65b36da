/*
 * Holds a text instruction and its direction type as a mutable pair. EdgeRouteData keeps one, and
 * EdgeRoute treats it as usable only when both it and its instruction text are non-null.
 */
package penguin.com.pennav.Model.Navigation;

import androidx.annotation.Keep;

@Keep
public class UncoverInstruction {

    private String instruction;
    private String directionType;

    public UncoverInstruction(String instruction, String directionType) {
        this.instruction = instruction;
        this.directionType = directionType;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getDirectionType() {
        return directionType;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }
}
