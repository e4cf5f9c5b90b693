package h0

/** The owner's service that shows pointer icons. */
interface PointerIconService
