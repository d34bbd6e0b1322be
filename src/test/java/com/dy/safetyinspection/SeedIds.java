package com.dy.safetyinspection;

/** Ids of stubs/server/seed.json that the tests use. */
final class SeedIds {
    static final String CUSTOMER = "c0000000-0000-4000-8000-000000000001";
}
