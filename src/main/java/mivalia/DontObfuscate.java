package mivalia;

// This interface overrides being obfuscated for anyone who implements it
public interface DontObfuscate extends ISetting {
    /** confusing: ForQA extends DontObfuscate ensures that if it Xmlable, it is not obfuscated */
    public interface ForQA extends DontObfuscate {
    }
}
