package kotlin.text;

public final class r {}
