// Part of a stand-in for the app's server, which can't be had: a business failure.
package stubserver;

/** Thrown by a route: the reply gets this bzflag and the message as errmsg. */
class Fail extends RuntimeException {

    final String bzflag;

    Fail(String bzflag, String errmsg) {
        super(errmsg);
        this.bzflag = bzflag;
    }
}
