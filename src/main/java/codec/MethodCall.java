/*
 * Method name plus its arguments, which may be null or any decoded value.
 */
package codec;

public class MethodCall {
    public String method;
    public Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
